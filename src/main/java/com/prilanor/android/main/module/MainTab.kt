package com.prilanor.android.main.module

import java.io.Serializable

sealed class MainTab : Serializable {

    object Create : MainTab()

    object Message : MainTab()

    object Personal : MainTab()

}
