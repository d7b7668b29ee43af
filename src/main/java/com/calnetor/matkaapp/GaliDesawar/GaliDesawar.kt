/*
 * Adds nothing to BaseActivity; the dashboard's ll_galidesawar quick link starts it.
 */
package com.calnetor.matkaapp.GaliDesawar

import com.calnetor.matkaapp.Utils.BaseActivity

class GaliDesawar : BaseActivity()
