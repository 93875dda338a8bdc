package app.base;

import androidx.appcompat.app.AppCompatActivity;

// The base of every activity of the app; the code also names it activity., activities., base.
// and ui.BaseActivity.
public class BaseActivity extends AppCompatActivity {
}
