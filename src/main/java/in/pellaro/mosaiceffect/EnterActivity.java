/*
 * Shows a splash screen whose text view uses a font loaded from assets. After three seconds it
 * starts Main2Activity and finishes itself, so Back does not return to the splash.
 */
package in.pellaro.mosaiceffect;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class EnterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);

        Typeface tf = Typeface.createFromAsset(getAssets(), "Action_Man.ttf");
        TextView t=(TextView) findViewById(R.id.tv1);
        t.setTypeface(tf);





        // The no-argument Handler binds to the main thread's looper, since onCreate runs there, so
        // the runnable runs on that thread after 3000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent mainIntent = new Intent(EnterActivity.this,Main2Activity.class);
                EnterActivity.this.startActivity(mainIntent);
                EnterActivity.this.finish();
            }
        }, 3000);
    }
}
