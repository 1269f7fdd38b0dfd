package com.app.screens;

class StartupTokenListener implements b.a.a.a.g.e_2<com.google.firebase.iid.a_2> {

    final StartupActivity activity;

    StartupTokenListener(StartupActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void a(com.google.firebase.iid.a_2 result) {
        // The token is saved before checkPin, which the failure path also reaches.
        activity.session.setToken(result.a());
        activity.checkPin();
    }
}
