/*
 * Adds nothing to BaseActivity; logout, account deletion and a refused session start it.
 */
package com.calnetor.matkaapp.Login

import com.calnetor.matkaapp.Utils.BaseActivity

class LoginActivity : BaseActivity()
