/*
 * Subclasses FileProvider unchanged, giving this module its own provider class.
 */
package com.dalvevo.navergame;

import androidx.core.content.FileProvider;

public class NaverGameFileProvider extends FileProvider {
}
