package com.calsarix.openset;

public interface AdInteractionListener {
}
