package io;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
	public final int mode;

	public DispatchingExecutor(int mode) {
		this.mode = mode;
	}

	@Override
	public void execute(final Runnable runnable) {
		// Any mode other than 0 or 1 starts a new thread for each task.
		switch (mode) {
			case 0: // Posted to the shared handler
				ThreadUtils.getHandler().post(runnable);
				break;
			case 1: // Direct execution
				runnable.run();
				break;
			default: // New background thread
				new Thread(runnable).start();
				break;
		}
	}
}
