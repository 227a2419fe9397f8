/*
 * Opened after a successful save with a file-provider content URI for the new JPEG; onCreate loads
 * that URI once into the image view, so the view shows the same pixels as the saved file.
 */
package in.pellaro.mosaiceffect;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved mosaic whose URI comes in the "uripath" extra.
 */
public class SavingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving);
        ImageView savedImage = (ImageView) findViewById(R.id.saved_image);
        savedImage.setImageURI(Uri.parse(getIntent().getStringExtra("uripath")));
    }
}
