/*
 * Provides app-wide helpers. Static methods store and read strings in the default
 * SharedPreferences, show a one-button alert, and pick a tugas akhir title by strata. A singleton
 * keeps a Context so it can store and read a device token in the separate FCMSharedPref file. The
 * token methods need getInstance first, and the context passed by the first caller is kept for
 * every later call.
 */
package com.belnolia.msipil.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnolia.msipil.R;

public class Fungsi {

    /**
     * This is set by the first getInstance call and shared by all callers. Contexts passed to
     * later getInstance calls are ignored.
     */
    private static Fungsi mInstance;
    private static Context mCtx;
    //variable untuk shared FCM
    private static final String SHARED_PREF_NAME = "FCMSharedPref";

    private Fungsi(Context context){
        mCtx = context;
    }

    //fungsi untuk memanggil Fungsi
    public static synchronized Fungsi getInstance(Context context){
        // The method is static synchronized, so concurrent first calls still create only one
        // instance.
        if (mInstance == null)
            mInstance = new Fungsi(context);

        return mInstance;
    }

    public static void setDefaults(String key, String value, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getDefaults(String key, Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when the key is missing, unlike getDeviceToken, which returns null.
        return prefs.getString(key, "");
    }

    public static void tampilMsg(String judul, String pesan, Context context){
        AlertDialog ad = new AlertDialog.Builder(context).create();
        ad.setTitle(judul);
        ad.setMessage(pesan);
        // The listener does nothing; the dialog still closes itself when OK is pressed.
        ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        ad.show();
    }

    public static String menuTugasAkhir(String strata, Context context){
        String title = "";
        // strata must not be null. The comparison is case-sensitive, so "S1", "s2" or "" all get
        // the tugasakhir string.
        if (strata.equals("S2")){
            title = context.getString(R.string.ta_s2);
        }else if (strata.equals("S3")){
            title = context.getString(R.string.ta_s3);
        }else{
            title = context.getString(R.string.tugasakhir);
        }
        return title;
    }

    public boolean saveDeviceToken(String token){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE
        );

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tagtoken", token);
        // apply writes to disk asynchronously, so true is returned before the value is saved
        // there, though later reads in the process already see it.
        editor.apply();
        return true;
    }

    public String getDeviceToken(){
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE
        );
        return sharedPreferences.getString("tagtoken", null);
    }
}
