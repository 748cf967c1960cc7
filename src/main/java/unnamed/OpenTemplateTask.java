package unnamed;

/**
 * Runnable that opens a template chosen by the user, then posts a DONE status.
 */
final class OpenTemplateTask implements Runnable {
	private MainFrame owner;

	OpenTemplateTask(MainFrame m) {
		owner = m;
	}

	public final void run() {
		MainFrame.openTemplateFile(owner);
		owner.postChange("DONE", (Boolean) false, (Boolean) true);
	}
}
