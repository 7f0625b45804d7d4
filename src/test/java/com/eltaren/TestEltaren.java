package com.eltaren;

/**
 * The application as Robolectric starts it in the tests and the start command (it picks this
 * Test-named subclass of the manifest's application): the host gives the app no native library
 * folder, which a device always has and Fresco's start looks in, so this names an empty one first.
 */
public class TestEltaren extends Eltaren {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getDir("lib", MODE_PRIVATE).getPath();
        super.onCreate();
    }
}
