/*
 * Adds nothing to BaseActivity; the drawer's contacctus_cl entry starts it.
 */
package com.calnetor.matkaapp.SideBarActivity

import com.calnetor.matkaapp.Utils.BaseActivity

class ContactUs : BaseActivity()
