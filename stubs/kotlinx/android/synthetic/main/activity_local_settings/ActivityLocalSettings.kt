// Stand-in for the Kotlin synthetic view binding of activity_local_settings
// (kotlin-android-extensions, which does not load into the Maven Kotlin compiler): the views the
// app reads, looked up by id.
package kotlinx.android.synthetic.main.activity_local_settings

import android.app.Activity
import android.widget.RadioGroup
import bz.das.fenromex.ads.R

val Activity.coordsGroup: RadioGroup get() = findViewById(R.id.coordsGroup)
val Activity.moveGroup: RadioGroup get() = findViewById(R.id.moveGroup)
val Activity.highlightGroup: RadioGroup get() = findViewById(R.id.highlightGroup)
