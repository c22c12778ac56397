/*
 * Asks the system's content picker for an audio/mpeg file. Once one is chosen, it starts the
 * editor with an ACTION_EDIT intent whose data is the picked Uri, and MusicEditActivity reads that
 * Uri as its song.
 */
package landaro.ringtone.maker.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.ComponentNames;
import landaro.ringtone.maker.R;

/**
 * The start screen: the user picks a song with the phone's own picker, and the chosen song opens
 * in the editor.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Tags the picker's result so onActivityResult can tell it apart from any other result.
     */
    static final int REQUEST_PICK_SONG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_start);

        findViewById(R.id.pick_song).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/mpeg");
            startActivityForResult(intent, REQUEST_PICK_SONG);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, another request code or a result without data starts nothing and
        // leaves this screen open.
        if (requestCode == REQUEST_PICK_SONG && resultCode == RESULT_OK && data != null) {
            // The editor is named through ComponentNames, like every activity that the dialogs
            // lead to.
            Intent intent = new Intent(Intent.ACTION_EDIT, data.getData());
            intent.setClassName(ComponentNames.packageName, ComponentNames.musicEditActivity);
            startActivity(intent);
        }
    }
}
