/*
 * Adds nothing to BaseActivity; the dashboard's ll_starline quick link starts it.
 */
package com.calnetor.matkaapp.Starline

import com.calnetor.matkaapp.Utils.BaseActivity

class Starline : BaseActivity()
