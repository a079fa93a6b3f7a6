/*
 * Lets the user choose coordinate display, drag or tap moves, and move highlighting, and reports
 * back which of these changed. onCreate reads the starting values from intent extras, keeps them
 * in fields and checks the matching radio buttons. Pressing back goes through onKeyDown into
 * saveSettingsAndFinish(true). That method compares the checked buttons with the stored launch
 * values, puts one changed flag per setting into the result intent, writes each choice to shared
 * preferences as 1 or 0, and finishes.
 */
package fenromex.game

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioGroup
import kotlinx.android.synthetic.main.activity_local_settings.*
import org.jetbrains.anko.startActivity

import bz.das.fenromex.ads.R

class LocalSettingsActivity : AppCompatActivity() {

    // Save the settings at launch for later comparison
    private var coordsEnabled = false
    private var dragEnabled = false
    private var highlightEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full screen
        if (Build.VERSION.SDK_INT < 16) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            (supportActionBar as ActionBar).hide()
        }

        setContentView(R.layout.activity_local_settings)

        // coordsGroup and moveGroup are read again in saveSettingsAndFinish through the synthetic
        // view properties, and highlightGroup is reached only that way, never through
        // findViewById.
        var coordsGroup = findViewById<RadioGroup>(R.id.coordsGroup)
        val moveGroup = findViewById<RadioGroup>(R.id.moveGroup)
        val record = findViewById<Button>(R.id.local_settings_match)
        val help = findViewById<ImageButton>(R.id.local_settings_help)

        // Focus on the current value
        coordsEnabled = intent.getBooleanExtra("coords", false)
        dragEnabled = intent.getBooleanExtra("drag", false)
        // Highlight defaults to on when the extra is absent, while coords and drag default to off.
        highlightEnabled = intent.getBooleanExtra("highlight", true)

        // Exactly one button in each group is checked here, so every group has a selection when
        // saveSettingsAndFinish compares it with the launch values.
        if (coordsEnabled) coordsGroup.check(R.id.radioCoordsYes) else coordsGroup.check(R.id.radioCoordsNo)
        if (dragEnabled) moveGroup.check(R.id.radioDrag) else moveGroup.check(R.id.radioTap)
        if (highlightEnabled) highlightGroup.check(R.id.radioHighlightYes)
                              else highlightGroup.check(R.id.radioHighlightNo)

        record.setOnClickListener {
            startActivity<MatchRecordActivity>()
        }
        help.setOnClickListener {
            startActivity<JumpStartActivity>()
        }
    }

    /**
     * Save user preferences
     *
     * @param save true to store the selected settings, false to cancel.
     *
     *  The result reports coordsChanged, dragChanged, highlightChanged
     */
    fun saveSettingsAndFinish(save: Boolean) {
        val intent = android.content.Intent(this, GameActivity::class.java)

        // if cancelled
        if (!save) {
            setResult(RESULT_CANCELED, intent)
        } else {
            // See what has been selected
            val coordsEnabled = coordsGroup.checkedRadioButtonId  == R.id.radioCoordsYes
            val dragEnabled = moveGroup.checkedRadioButtonId == R.id.radioDrag
            val highlightEnabled = highlightGroup.checkedRadioButtonId == R.id.radioHighlightYes

            // Return whether anything changed
            intent.putExtra("coordsChanged", this.coordsEnabled != coordsEnabled)
            intent.putExtra("dragChanged", this.dragEnabled != dragEnabled)
            intent.putExtra("highlightChanged", this.highlightEnabled != highlightEnabled)
            Log.v("highlight", "old: ${this.highlightEnabled}")
            Log.v("highlight", "new: $highlightEnabled")
            if (this.highlightEnabled != highlightEnabled) {
                Log.v("highlight", "toggle")
            }
            else Log.v("highlight", "No toggle")
            setResult(RESULT_OK, intent)

            // Saved selection for next execution
            val editor = getSharedPreferences(Prefs.prefsFileName, MODE_PRIVATE).edit()
            editor.putInt(Prefs.dragKey, if (dragEnabled) 1 else 0).apply()
            editor.putInt(Prefs.coordsKey, if (coordsEnabled) 1 else 0).apply()
            editor.putInt(Prefs.highlightKey, if (highlightEnabled) 1 else 0).apply()
        }

        finish()
    }

    /**
     * Saves the settings and leaves the view when back is pressed
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var ret = false
        when (keyCode) {
            // Back is consumed by returning true, so the default handling does not also close the
            // activity, and leaving by back always saves the selection.
            KeyEvent.KEYCODE_BACK      -> {
                saveSettingsAndFinish(true)
                ret = true }
            else -> { ret = super.onKeyDown(keyCode, event) }
        }
        return ret
    }
}
