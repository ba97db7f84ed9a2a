/*
 * Saves a goal supported by a solution as model.gsnnotation in a temporary folder, with or without
 * a facet that has a "goal" style. A fresh fixture with a model.gsn resource in the same folder
 * then opens it through GSNNotationLoader. The tests check that the diagram is loaded from the
 * saved file and that a project without a facet is refused.
 */
package gsn.diagram.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GSNNotationLoaderTest {
	/**
	 * JUnit makes and removes a new folder for each test.
	 */
	@TempDir
	Path folder;

	/** Saves a diagram as the project's notation, and a module in the project to open it from. */
	private GSNFixture project(boolean withFacet) throws Exception {
		GSNFixture saved = new GSNFixture(URI.createFileURI(new File(folder.toFile(), "model.gsnnotation").getAbsolutePath()));
		GSNShape goal = saved.shape(GSNFixture.GSN.createGoal(), "G1", 0, 0, 120, 60);
		// The saved diagram holds G1, then Sn1, then the edge, which is why the edge is read at
		// index 2.
		saved.edge(GSNFixture.GSN.createSupportedBy(), goal, saved.shape(GSNFixture.GSN.createSolution(), "Sn1", 0, 100, 60, 60));
		saved.resource.save(null);
		if (withFacet) {
			GSNFixture.writeFacet(folder.toFile(), "goal");
		}
		// The opening fixture has a new module and diagram of its own and is never saved; only its
		// folder links it to the saved notation.
		GSNFixture opening = new GSNFixture(URI.createFileURI(new File(folder.toFile(), "model.gsn").getAbsolutePath()));
		return opening;
	}

	@Test
	void opensTheProjectNotation() throws Exception {
		GSNFixture opening = project(true);
		GSNNotationLoader loader = new GSNNotationLoader(opening.domain, opening.module, null);

		assertTrue(loader.canExecute());
		loader.execute();

		List<?> contents = List.copyOf(loader.getResult());
		// The test expects the diagram at index 1, where the fixture stored it after the module.
		GSNDiagram diagram = (GSNDiagram) contents.get(1);
		assertEquals("top", diagram.getName());
		List<String> identifiers = diagram.getOwnedElements().stream()
				.filter(GSNShape.class::isInstance).map(shape -> GSNFixture.identifier((GSNShape) shape)).toList();
		assertEquals(List.of("G1", "Sn1"), identifiers);
		GSNEdge edge = (GSNEdge) diagram.getOwnedElements().get(2);
		assertEquals(diagram.getOwnedElements().get(0), edge.getSource());
		Resource loaded = diagram.eResource();
		// The diagram comes from the saved notation file, not from the opening fixture's model.gsn
		// resource.
		assertTrue(loaded.getURI().toFileString().endsWith("model.gsnnotation"));
	}

	@Test
	void refusesAProjectWithoutTheGSNFacet() throws Exception {
		GSNFixture opening = project(false);

		// Only the facet file is missing; the saved notation is the same as in the test above.
		assertFalse(new GSNNotationLoader(opening.domain, opening.module, null).canExecute());
	}
}
