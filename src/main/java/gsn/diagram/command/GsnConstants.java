package gsn.diagram.command;

/**
 * The prefixes of GSN identifiers, one for each kind of argument element: a goal is G1, a
 * strategy S1, and so on.
 */
public final class GsnConstants {
	public static final String gsn_id_prefix_goal = "G";

	public static final String gsn_id_prefix_strategy = "S";

	/**
	 * Solution identifiers also begin with the strategy prefix "S", so test for "Sn" before "S"
	 * when telling an identifier's kind.
	 */
	public static final String gsn_id_prefix_solution = "Sn";

	public static final String gsn_id_prefix_context = "C";

	public static final String gsn_id_prefix_justification = "J";

	public static final String gsn_id_prefix_assumption = "A";

	public static final String gsn_id_prefix_module = "M";

	public static final String gsn_id_prefix_assurance_claim_point = "ACP";

	private GsnConstants() {
	}
}
