/*
 * Subclasses the Firebase messaging service without overriding anything, so all behaviour is
 * inherited.
 */
package com.altador.batteryanimation.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
}
