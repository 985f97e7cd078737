package com.calsarix.openset;

public class WelcomeActivity {
}
