/*
 * Collects one qualification of a rule and builds a Criteria from its seven fields.
 */
package rules;

import java.util.List;

import app.token.Criteria;

/**
 * Collects one qualification of a rule.
 */
public final class RuleRequirementBuilder {
    public String id;
    public String ruleId;
    public List locations;
    public List prior;
    public List wristbands;
    public List starts;
    public List ends;

    public final Criteria build() {
        // Every field is required; empty lists pass this check.
        if (id == null || ruleId == null || locations == null || prior == null || wristbands == null || starts == null || ends == null) {
            throw new IllegalStateException("Missing required properties of Criteria");
        }
        return new Criteria(id, ruleId, locations, prior, wristbands, starts, ends);
    }
}
