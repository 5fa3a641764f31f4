// Stand-in for the theme module's keyboard state: the base type of its states.
package com.kika.thememodule.state;

public abstract class State {
}
