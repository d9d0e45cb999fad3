package unnamed;

/**
 * Everything the offer wall screen is built from in code: the part specs with their ids, colors,
 * sizes and texts.
 */
public class CardSpec {

    private static CardSpec instance;

    private final ContainerSpec container = new ContainerSpec();
    private final HeaderSpec header = new HeaderSpec();
    private final ImageRowSpec imageRow = new ImageRowSpec();
    private final RecyclerSpec recycler = new RecyclerSpec();
    private final TwoLineSpec twoLine = new TwoLineSpec();
    private final ProgressSpec progress = new ProgressSpec();
    private final ItemSpec itemSpec = new ItemSpec();
    private final InstallSpec installSpec = new InstallSpec();

    public static synchronized CardSpec getInstance() {
        if (instance == null) {
            instance = new CardSpec();
        }
        return instance;
    }

    public ContainerSpec getContainer() {
        return container;
    }

    /**
     * The text strip at the bottom: the footer.
     */
    public HeaderSpec getHeader() {
        return header;
    }

    /**
     * The top row: title, hint and close image.
     */
    public ImageRowSpec getImageRow() {
        return imageRow;
    }

    public RecyclerSpec getRecycler() {
        return recycler;
    }

    /**
     * The three-text block: the empty state.
     */
    public TwoLineSpec getTwoLine() {
        return twoLine;
    }

    public ProgressSpec getProgress() {
        return progress;
    }

    public ItemSpec getItemSpec() {
        return itemSpec;
    }

    public InstallSpec getInstallSpec() {
        return installSpec;
    }
}
