package com.solralix.x141;

/** StubActivity for the screens opened from the main screen. */
public class MainStubActivity extends StubActivity {
}
