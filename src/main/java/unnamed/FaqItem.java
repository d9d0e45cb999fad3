package unnamed;

/**
 * One FAQ entry: its position and the string resources of the question and the answer.
 */
public class FaqItem {

    private final int index;
    private final int question;
    private final int answer;

    public FaqItem(int index, int question, int answer) {
        this.index = index;
        this.question = question;
        this.answer = answer;
    }

    public int getQuestion() {
        return question;
    }

    public int getAnswer() {
        return answer;
    }
}
