/*
 * Behaves exactly as StubActivity, adding no members, under its own class name.
 */
package com.solralix.x141;

public class MainStubActivity extends StubActivity {
}
