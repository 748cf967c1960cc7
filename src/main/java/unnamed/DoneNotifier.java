package unnamed;

/**
 * Runnable that calls MainFrame.access$6200 on the owner, then posts a DONE status.
 */
final class DoneNotifier implements Runnable {
	private MainFrame owner;

	DoneNotifier(MainFrame m) {
		owner = m;
	}

	public final void run() {
		MainFrame.access$6200(owner);
		owner.notifyStatus("DONE", (Boolean) false, (Boolean) true);
	}
}
