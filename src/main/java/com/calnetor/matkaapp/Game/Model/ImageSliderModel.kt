package com.calnetor.matkaapp.Game.Model

/** One banner of the slider: its image URL and the link a tap opens. */
data class ImageSliderModel(val banner: String, val redirect_link: String)
