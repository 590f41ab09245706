/*
 * Settings about screen whose behaviour comes entirely from BaseAboutScreen.
 */
package org.nortavo.livewallpaper.airport;

import wallpaper.BaseAboutScreen;

public class About extends BaseAboutScreen {
}
