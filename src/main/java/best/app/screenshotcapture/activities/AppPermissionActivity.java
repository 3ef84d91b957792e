package best.app.screenshotcapture.activities;

import a.b.l.a.l;
import a.b.l.a.m;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import best.app.screenshotcapture.R;

import app.ui.listeners.PermissionRequestListener;

import app.screenshot.core.util.AppState;

public class AppPermissionActivity extends m {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_permission);

        // Both storage permissions must be granted; either one missing triggers the request.
        int result1 = a.b.k.b.a_2.a(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = a.b.k.b.a_2.a(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        } else {
            AppState.showToast(this, "Permission Already Granted...");
            startActivity(new Intent(getApplicationContext(), Start_Activity_BestApps2020.class));
            // Finishing keeps back navigation from returning to this screen.
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 200 matches the code sent by requestStoragePermissions; other results are ignored.
        if (requestCode==200 && grantResults.length >0 ){

            // Result order follows the request array: index 0 is read, index 1 is write.
            boolean ReadStorage = grantResults[0]== PackageManager.PERMISSION_GRANTED;
            boolean WriteStorage = grantResults[1]==PackageManager.PERMISSION_GRANTED;
            if (ReadStorage && WriteStorage){

                AppState.showToast(this,"Permission Granted, Now you can access All Application....");

                startActivity(new Intent(getApplicationContext(), Start_Activity_BestApps2020.class));
                finish();

            } else {

                // A denial asks again at once. The explanation dialog below appears only on
                // Android O and later.
                requestStoragePermissions();
                AppState.showToast(this,"Permission Denied, You cannot access Some Application...");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PermissionRequestListener listener = new PermissionRequestListener(this);


                    l.a_2 builder = new l.a_2(this);
                        builder.a("You need to allow access to the permissions");
                        builder.b("OK", listener);
                        builder.a("Cancel", null);
                        builder.a().show();
                }
            }

        }


    }

    /**
     * Requests read and write together under code 200, which onRequestPermissionsResult checks.
     */
    public final void requestStoragePermissions() {

        a.b.k.a.b_2.a(
                this,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                200
        );
    }

}
