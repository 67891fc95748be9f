/*
 * Empty class, marked deprecated and kept by @Keep; it declares no members.
 */
package com.lanrelor.reunion.core.helper;

import androidx.annotation.Keep;

@Deprecated
@Keep
public class ShareHelper {
}
