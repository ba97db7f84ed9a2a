/*
 * Resource command for a project's GSN notation: it picks the project facet by its GSN id and asks
 * getResource for model.gsnnotation with the GSN notation id.
 */
package gsn.diagram.command;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;

public class GSNNotationLoader extends ResourceCommand {
    public GSNNotationLoader(EditingDomain domain, EObject owner, EObject child) {
        super(domain, owner, child);
    }

    @Override
    protected Facet getProjectFacet(Project project) {
        return project.getFacet("net.dalvavo.gsn");
    }

    @Override
    protected Resource getNotationResource(Project project) {
        return getResource(project, "model.gsnnotation", "net.dalvavo.gsn.notation");
    }
}
