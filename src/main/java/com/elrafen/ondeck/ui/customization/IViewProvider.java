package com.elrafen.ondeck.ui.customization;

/**
 * What ITUProvider.get gives for a view class: the object that builds and fills that view for the
 * module (the team's sport). The kinds of provider extend it (ITUViewProvider).
 */
public interface IViewProvider {
}
