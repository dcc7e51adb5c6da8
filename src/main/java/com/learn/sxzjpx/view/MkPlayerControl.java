/*
 * Operations a player view exposes: setting the source, reading and setting progress against a
 * maximum, the playing state and transport actions.
 */
package com.learn.sxzjpx.view;

public interface MkPlayerControl {


    void setSourcePath(String path);

    int getPlayerProgress();

    void setPlayerProgress(int progress);

    int getMaxPlayerProgress();

    boolean isPlayer();

    void start();

    void pause();

    void replase();

    void reset();
}
