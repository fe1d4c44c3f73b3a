/*
 * Counts down on a worker thread and drives an ICountdownView. The start is signalled before the
 * work begins, each remaining count is published and forwarded to onCountdownTick on the UI
 * thread, and onCountdownFinish follows once doInBackground returns.
 */
package com.sydalin.garrotec.legacy.tasks;

import android.os.AsyncTask;

import com.sydalin.garrotec.legacy.interfaces.ICountdownView;

import timber.log.Timber;

public class CountdownTask extends AsyncTask<Integer, Integer, Integer> {
    public ICountdownView countdownView;

    public CountdownTask(ICountdownView view){
        countdownView = view;


    }
    @Override
    public Integer doInBackground(Integer... args) {

        // Defaults of five ticks one second apart apply when an argument is missing or null.
        int countSec = 5, sleepMillis = 1000;

        if(args.length >= 1 && args[0] != null ){
            countSec = args[0];
        }

        if(args.length >= 2 && args[1] != null ){
            sleepMillis = args[1];
        }

        for(int i=0; i<countSec; i++){

            // Publishes countSec down to 1, e.g. 3 gives 3, 2, 1; a count of zero or less
            // publishes nothing.
            publishProgress(countSec - i);

            // An interrupted sleep ends the loop early, but the task still finishes normally.
            if(!sleepMillis(sleepMillis)){
                break;
            }
        }

        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        countdownView.onCountdownStart();
    }

    @Override
    public void onPostExecute(Integer ignored) {
        super.onPostExecute(ignored);
        countdownView.onCountdownFinish();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        int val = values[0];
        countdownView.onCountdownTick(val);
    }

    public final boolean sleepMillis(int millis){
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Timber.e(e);
            return false;
        }
        return true;
    }
}
