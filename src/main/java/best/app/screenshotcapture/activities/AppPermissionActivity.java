/*
 * Gates entry to the app on read and write external storage permission. If both are already
 * granted at creation, it shows a toast, opens Start_Activity_BestApps2020 and finishes; otherwise
 * it requests both with code 200. The result handler opens the same screen when both are granted.
 * On denial it may ask again, shows a toast and, on Android O and later, a dialog wired to
 * PermissionRequestListener.
 */
package best.app.screenshotcapture.activities;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import best.app.screenshotcapture.R;

import app.ui.listeners.PermissionRequestListener;

import app.utils.AppState;

public class AppPermissionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permission);

        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Either permission missing triggers a request for both together.
        if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        } else {
            AppState.showToast(this, "Permission Already Granted...");
            startActivity(new Intent(getApplicationContext(), Start_Activity_BestApps2020.class));
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 200 is the code used by requestStoragePermissions; an empty result array, as when the
        // request is interrupted, falls through with no action.
        if (requestCode==200 && grantResults.length >0 ){

            // Indexes 0 and 1 follow the order of the array passed in requestStoragePermissions:
            // read, then write.
            boolean ReadStorage = grantResults[0]== PackageManager.PERMISSION_GRANTED;
            boolean WriteStorage = grantResults[1]==PackageManager.PERMISSION_GRANTED;
            if (ReadStorage && WriteStorage){

                AppState.showToast(this,"Permission Granted, Now you can access All Application....");

                startActivity(new Intent(getApplicationContext(), Start_Activity_BestApps2020.class));
                // Finishing removes this screen, so back from the next screen does not return
                // here.
                finish();

            } else {

                // A denial asks again at once while Android still shows the request, so a "don't ask
                // again" does not loop. The explanation dialog below appears only on Android O and later.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    requestStoragePermissions();
                // The denial toast shows even when the request was just repeated above.
                AppState.showToast(this,"Permission Denied, You cannot access Some Application...");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PermissionRequestListener listener = new PermissionRequestListener(this);


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("You need to allow access to the permissions");
                        builder.setPositiveButton("OK", listener);
                        builder.setNegativeButton("Cancel", null);
                        builder.create().show();
                }
            }

        }


    }

    /**
     * Always asks for both storage permissions under request code 200, which
     * onRequestPermissionsResult checks.
     */
    public final void requestStoragePermissions() {

        ActivityCompat.requestPermissions(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                200
        );
    }

}
