/*
 * Adds nothing to BaseActivity; the drawer's bidhistory_cl entry starts it.
 */
package com.calnetor.matkaapp.Game

import com.calnetor.matkaapp.Utils.BaseActivity

class MainBidHistory : BaseActivity()
