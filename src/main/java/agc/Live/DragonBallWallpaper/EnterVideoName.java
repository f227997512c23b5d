/*
 * Collects a file name for the cropped video. OK rejects a blank entry with a toast; otherwise it
 * stores the name plus ".mp4" in the static video_name, starts CropActivity's shared task and
 * closes. Cancel only closes. The static field is how the name reaches the task, so it must be set
 * before execute() runs.
 */
package agc.Live.DragonBallWallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Asks for the cropped video's file name, then starts CropActivity's crop task, which writes
 * HomeActivity.location + video_name.
 */
public class EnterVideoName extends Activity {

    public static String video_name;
    EditText edt_video_name;
    Button btn_ok, btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_video_name);

        edt_video_name = (EditText) findViewById(R.id.edt_video_name);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an entry of only spaces counts as empty and keeps this
                // screen open, while " beach " becomes "beach.mp4".
                String name = edt_video_name.getText().toString().trim();
                if (name.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Video Name", Toast.LENGTH_SHORT).show();
                    return;
                }
                video_name = name + ".mp4";
                CropActivity.task.execute();
                finish();
            }
        });

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
