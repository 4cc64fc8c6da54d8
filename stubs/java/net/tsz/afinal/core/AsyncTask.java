// Replaces afinal's net.tsz.afinal.core.AsyncTask (the library's own copy of Android's AsyncTask):
// here it is Android's AsyncTask itself, so the app's BitmapLoadTask gets doInBackground,
// onPostExecute, onCancelled, cancel, isCancelled and executeOnExecutor from the platform.
package net.tsz.afinal.core;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
