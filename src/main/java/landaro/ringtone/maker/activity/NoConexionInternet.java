/*
 * Shows a no-connection screen with an animated image and a retry button that restarts
 * SplashScreen. Back leaves the app's task entirely.
 */
package landaro.ringtone.maker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import landaro.ringtone.maker.R;

public class NoConexionInternet extends AppCompatActivity {
    ImageView noInternetImage;

    Button retryButton;

    Activity activity = this;

    Animation shakeAnimation;

    private void setupViews() {
        retryButton = findViewById(R.id.button3);

        noInternetImage = findViewById(R.id.img_no_internet);

        // One Animation instance drives both views, so they share its timing.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.scalview);

        retryButton.startAnimation(shakeAnimation);

        noInternetImage.startAnimation(shakeAnimation);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SplashScreen with a slide transition and finishes this screen so it is not
                // left behind on the back stack.
                Intent intent = new Intent(activity, SplashScreen.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
                finish();
            }
        });
        
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Finishes this activity and every activity below it in the same task affinity, instead of
        // returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_no_internet);

        setupViews();

    }
}
