package com.qualevia.mobile.ccplay;

import java.io.Serializable;

/**
 * A video cached by an older version of the app, as held by CacheVideoInfo during the migration of
 * old downloads. Callers only keep a reference to it.
 */
public class CachedVideo implements Serializable {
}
