/* Stand-in for the billing SDK's exit listener (cn.egame.terminal.paysdk). */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
