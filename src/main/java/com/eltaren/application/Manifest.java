package com.eltaren.application;

/**
 * Manifest class used to declare permissions
 */
public final class Manifest
{
    public static final class permission
    {
        /**
         * Permission name for cloud-to-device messages, scoped to the application package.
         */
        public static final String C2D_MESSAGE = "com.eltaren.application.permission.C2D_MESSAGE";
    }
}
