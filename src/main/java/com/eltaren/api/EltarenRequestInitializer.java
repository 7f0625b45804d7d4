package com.eltaren.api;

import com.google.a.a.c.j.a.b_2;
import com.google.a.a.c.j.a.c;

public class EltarenRequestInitializer extends c {

    public EltarenRequestInitializer() {
    }

    public EltarenRequestInitializer(String key) {
        super(key);
    }

    public EltarenRequestInitializer(String key, String userIp) {
        super(key, userIp);
    }

    @Override
    public final void initializeJsonRequest(b_2<?> request) {
        super.initializeJsonRequest(request);

        initializeEltarenRequest((EltarenRequest<?>) request);
    }

    /**
     * Empty hook for subclasses.
     */
    protected void initializeEltarenRequest(EltarenRequest<?> request) {
    }
}
