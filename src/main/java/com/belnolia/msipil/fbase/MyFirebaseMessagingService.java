/*
 * Receives push messages and, for each one whose data payload parses as JSON with a nested data
 * object, compares its topik field with the topic kept in DBDataSource. On a match it maps the ket
 * field to a target activity and writes the matching keys through Fungsi.setDefaults. It then
 * hands title, body and intent to MyNotificationManager, which posts a small notification when
 * image is the string null and a picture notification otherwise. On a mismatch the device is
 * unsubscribed from that topic.
 */
package com.belnolia.msipil.fbase;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belnolia.msipil.KonsultasiProfilActivity;
import com.belnolia.msipil.KonsultasiUploadActivity;
import com.belnolia.msipil.R;
import com.belnolia.msipil.SplashActivity;
import com.belnolia.msipil.data.DBDataSource;
import com.belnolia.msipil.data.Fungsi;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG ="MyFirebaseMsgService" ;
    /**
     * Created in onCreate and opened and closed around each topic read, so no connection stays
     * open between messages.
     */
    private DBDataSource dataSource;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onMessageReceived call on the service, so dataSource is set by
        // the time sendPushNotification uses it.
        dataSource=new DBDataSource(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        //Displaying data in log
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                // The map's string form is parsed as the JSON object, and sendPushNotification
                // then expects a key named data inside it; a payload without that key ends in a
                // logged JSONException.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                sendPushNotification(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }

    }



    /**
     * this method will display the notification
     * We are passing the JSONObject that is received from
     * firebase cloud messaging
     */
    private void sendPushNotification(JSONObject json) {
        //optionally we can display the json into log
        Log.e(TAG, "Notification JSON " + json.toString());
        // Every field below is read with getString, which throws when its key is absent, so a
        // payload lacking any of the six fields shows nothing.
        try {
            //getting the json data
            JSONObject data = json.getJSONObject("data");

            //parsing json data
            String topicKey = data.getString("topik");
            String judul = data.getString("judul");
            String isi = data.getString("isi");
            String id=data.getString("id");
            String ket=data.getString("ket");
            String image =data.getString("image");

            // The stored topic is read fresh for each message, so a topic changed in the database
            // takes effect on the next push.
            dataSource.open();
            String topikTersimpan=dataSource.getTopik();
            dataSource.close();
            if(topicKey!=null){
                // Only a topik equal to the stored topic, case included, produces a notification.
                if(topicKey.equals(topikTersimpan)){
                    MyNotificationManager mNotificationManager = new MyNotificationManager(getApplicationContext());
                    Intent resultIntent;
                    // Keys are written when the message arrives, not when the notification is
                    // tapped, and a later message passes the same keys again. The saran branches
                    // open KonsultasiProfilActivity and the konsul branches open
                    // KonsultasiUploadActivity.
                    if (ket.equals("tugasbesarsaran_baru") || ket.equals("tugasbesarsaran_edit")) {
                        Fungsi.setDefaults("asistensi_apa",getString(R.string.tugasbesar),getApplicationContext());
                        resultIntent=new Intent(getApplicationContext(), KonsultasiProfilActivity.class);
                        // The literal string null means no record id; any other value must parse
                        // as a long, otherwise the NumberFormatException is caught below and no
                        // notification appears.
                        if (!id.equals("null")) {
                            resultIntent.putExtra("idserver", Long.parseLong(id));
                        }
                    }else if (ket.equals("kerjaprakteksaran_baru") || ket.equals("kerjaprakteksaran_edit")) {
                        Fungsi.setDefaults("asistensi_apa", getString(R.string.kerjapraktek), getApplicationContext());
                        resultIntent = new Intent(getApplicationContext(), KonsultasiProfilActivity.class);
                        if (!id.equals("null")) {
                            resultIntent.putExtra("idserver", Long.parseLong(id));
                        }
                    }else if (ket.equals("tugasbesarkonsul_baru") || ket.equals("tugasbesarkonsul_edit")) {
                        Fungsi.setDefaults("asistensi_apa", getString(R.string.tugasbesar), getApplicationContext());
                        Fungsi.setDefaults("perintah_apa", "Ubah Konsultasi", getApplicationContext());
                        resultIntent = new Intent(getApplicationContext(), KonsultasiUploadActivity.class);
                        if (!id.equals("null")) {
                            resultIntent.putExtra("idserver", Long.parseLong(id));
                        }
                    }else if (ket.equals("kerjapraktekkonsul_baru") || ket.equals("kerjapraktekkonsul_edit")) {
                        Fungsi.setDefaults("asistensi_apa", getString(R.string.kerjapraktek), getApplicationContext());
                        Fungsi.setDefaults("perintah_apa", "Ubah Konsultasi", getApplicationContext());
                        resultIntent = new Intent(getApplicationContext(), KonsultasiUploadActivity.class);
                        if (!id.equals("null")) {
                            resultIntent.putExtra("idserver", Long.parseLong(id));
                        }
                    }else if (ket.equals("tugasakhirkonsul_baru") || ket.equals("tugasakhirkonsul_edit")) {
                        resultIntent = keKonsul(getString(R.string.tugasakhir), id, "S1");
                    }else if (ket.equals("tugasakhirsaran_baru") || ket.equals("tugasakhirsaran_edit")) {
                        resultIntent = keSaran(getString(R.string.tugasakhir), id, "S1");
                    }else if (ket.equals("thesiskonsul_baru") || ket.equals("thesiskonsul_edit")) {
                        resultIntent = keKonsul(getString(R.string.tugasakhir), id, "S2");
                    }else if (ket.equals("thesissaran_baru") || ket.equals("thesissaran_edit")) {
                        resultIntent = keSaran(getString(R.string.tugasakhir), id, "S2");
                    }else if (ket.equals("disertasikonsul_baru") || ket.equals("disertasikonsul_edit")) {
                        resultIntent = keKonsul(getString(R.string.tugasakhir), id, "S3");
                    }else if (ket.equals("disertasisaran_baru") || ket.equals("disertasisaran_edit")) {
                        resultIntent = keSaran(getString(R.string.tugasakhir), id, "S3");
                    } else {
                        resultIntent = new Intent(getApplicationContext(), SplashActivity.class);
                    }

                    // image is compared with the literal string null, so an empty string still
                    // takes the picture path.
                    if (image.equals("null")) {
                        //If no image show small notification
                        mNotificationManager.showSmallNotification(judul, isi, resultIntent);
                    } else {
                        //If Image is present then show Big Notification
                        mNotificationManager.showBigNotification(judul, isi, image, resultIntent);
                    }
                }else {
                    // A push for a topic other than the stored one unsubscribes this device from
                    // that topic.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topicKey);
                }
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Same steps as the three-argument keKonsul but leaves strata_apa untouched.
     */
    public Intent keKonsul(String asistensi, String id){
        Fungsi.setDefaults("asistensi_apa", asistensi, getApplicationContext());
        Fungsi.setDefaults("perintah_apa","Ubah Konsultasi", getApplicationContext());
        Intent intent=new Intent(getApplicationContext(), KonsultasiUploadActivity.class);
        if (!id.equals("null")) {
            intent.putExtra("idserver", Long.parseLong(id));
        }
        return intent;
    }
    /**
     * Stores three keys, then targets KonsultasiUploadActivity, adding idserver only when id is
     * not the string null; a non-numeric id throws NumberFormatException to the caller.
     */
    public Intent keKonsul(String asistensi, String id, String strata){
        Fungsi.setDefaults("asistensi_apa", asistensi, getApplicationContext());
        Fungsi.setDefaults("perintah_apa","Ubah Konsultasi", getApplicationContext());
        Fungsi.setDefaults("strata_apa",strata, getApplicationContext());
        Intent intent=new Intent(getApplicationContext(), KonsultasiUploadActivity.class);
        if (!id.equals("null")) {
            intent.putExtra("idserver", Long.parseLong(id));
        }
        return intent;
    }
    /**
     * Same steps as the three-argument keSaran but leaves strata_apa untouched.
     */
    public Intent keSaran(String asistensi, String id){
        Fungsi.setDefaults("asistensi_apa", asistensi, getApplicationContext());
        Intent intent=new Intent(getApplicationContext(), KonsultasiProfilActivity.class);
        if (!id.equals("null")) {
            intent.putExtra("idserver", Long.parseLong(id));
        }
        return intent;
    }
    /**
     * Stores asistensi_apa and strata_apa, without perintah_apa, then targets
     * KonsultasiProfilActivity with the same idserver rule as keKonsul.
     */
    public Intent keSaran(String asistensi, String id, String strata){
        Fungsi.setDefaults("asistensi_apa", asistensi, getApplicationContext());
        Fungsi.setDefaults("strata_apa",strata, getApplicationContext());
        Intent intent=new Intent(getApplicationContext(), KonsultasiProfilActivity.class);
        if (!id.equals("null")) {
            intent.putExtra("idserver", Long.parseLong(id));
        }
        return intent;
    }

}
