package com.telmevio.async;

/** The app's AsyncTask: the platform's. */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
