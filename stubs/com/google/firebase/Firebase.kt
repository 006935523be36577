// Stand-in for Firebase's entry point (com.google.firebase.Firebase): the app's Firebase services
// need its project's configuration and Google's servers, which this build has not.
package com.google.firebase

object Firebase
