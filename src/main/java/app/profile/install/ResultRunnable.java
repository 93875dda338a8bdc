/*
 * Carries a result code and value to a ProfileLoader's callback and calls onResult with both when
 * the loader's executor runs it.
 */
package app.profile.install;

public final class ResultRunnable implements Runnable {
    public final ProfileLoader owner;
    public final int code;
    public final Object result;

    public ResultRunnable(ProfileLoader owner, int code, Object result) {
        this.owner = owner;
        this.code = code;
        this.result = result;
    }

    @Override
    public final void run() {

        owner.callback.onResult(code, result);
    }
}
