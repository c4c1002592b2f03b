/* Stand-in for the Bukkit API. */
package org.bukkit.scoreboard;

public class Score {
    private Integer score;

    public boolean isScoreSet() {
        return score != null;
    }

    public int getScore() {
        // Throws NullPointerException before any setScore; Bukkit gives 0.
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
