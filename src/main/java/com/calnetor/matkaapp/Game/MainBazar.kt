package com.calnetor.matkaapp.Game

import android.os.Bundle
import com.calnetor.matkaapp.Utils.BaseActivity

/** The game screen opened from a dashboard row; its title is the "GameName" extra. */
class MainBazar : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("GameName")
    }
}
