package net.lorrabex.ld27;

public final class BuildConfig {
    
    public static final boolean DEBUG = false;
    
}
